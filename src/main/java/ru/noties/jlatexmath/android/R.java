package ru.noties.jlatexmath.android;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int center = 2131296866;

        public static int end = 2131297156;

        public static int start = 2131298525;
    }

    /**
     * Attribute keys
     */
    public static final class attr {
        private attr() {
        }

        public static int jlmv_alignHorizontal = 2130969415;

        public static int jlmv_alignVertical = 2130969416;

        public static int jlmv_background = 2130969417;

        public static int jlmv_latex = 2130969418;

        public static int jlmv_textColor = 2130969419;

        public static int jlmv_textSize = 2130969420;
    }

    /**
     * Attributes that are used with styleable
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes for JLatexMath view
         */
        public static int[] JLatexMathView = {
                2130969415, 2130969416, 2130969417,
                2130969418, 2130969419, 2130969420
        };
        public static int JLatexMathView_jlmv_alignHorizontal = 0;
        public static int JLatexMathView_jlmv_alignVertical = 1;
        public static int JLatexMathView_jlmv_background = 2;
        public static int JLatexMathView_jlmv_latex = 3;
        public static int JLatexMathView_jlmv_textColor = 4;
        public static int JLatexMathView_jlmv_textSize = 5;
    }
}
