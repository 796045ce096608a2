// Stand-in for the desugaring runtime's Function$_CC (not served): java.util.function.Function's default methods.
package j$.util.function;

import java.util.function.Function;

public final class Function$_CC {
    private Function$_CC() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Function $default$andThen(Function self, Function after) {
        // Unlike Function's andThen and compose, which throw at once on a null argument, these
        // methods fail only when the returned function is applied.
        return value -> after.apply(self.apply(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Function $default$compose(Function self, Function before) {
        return value -> self.apply(before.apply(value));
    }
}
