package com.mingle.twine;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] attrs5From2130968904 = new int[]{2130968904, 2130968905, 2130968954, 2130968965, 2130969643};
        public static final int[] attrs3From2130969782 = new int[]{2130969782, 2130969951, 2130970162};
        public static final int[] attrs16From2130969091 = new int[]{2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106};
        public static final int[] attrs7From2130968904 = new int[]{2130968904, 2130968905, 2130968951, 2130968952, 2130968953, 2130969189, 2130969643};
        public static final int[] attrs1From2130968652 = new int[]{2130968652};
        public static final int[] attrs1From2130969757 = new int[]{2130969757};
        public static final int[] attrs3From2130968723 = new int[]{2130968723, 2130970059, 2130970476};
        public static final int[] attrs12From2130970029 = new int[]{2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040};
    }

    public static final class transition {
    }

    public static final class xml {
    }
}
