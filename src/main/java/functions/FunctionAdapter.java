/*
 * Wraps a Kotlin Function1 as a java.util.function.Function. apply hands the stored function and
 * the argument to s5.a, while andThen and compose use the Function$_CC default helpers, so
 * chaining works on this wrapper.
 */
package functions;

import com.chartboost.sdk.impl.s5;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements java.util.function.Function {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    public Function andThen(Function after) {
        return Function$_CC.$default$andThen(this, after);
    }

    @Override
    public final Object apply(Object obj) {
        return s5.a(this.function, obj);
    }

    public Function compose(Function before) {
        return Function$_CC.$default$compose(this, before);
    }
}
