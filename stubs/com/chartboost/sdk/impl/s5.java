// Stand-in for the Chartboost SDK's internal helper s5 (not served), under the name the code calls: applies a Kotlin function.
package com.chartboost.sdk.impl;

import kotlin.jvm.functions.Function1;

public final class s5 {
    private s5() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object a(Function1 function, Object value) {
        return function.invoke(value);
    }
}
