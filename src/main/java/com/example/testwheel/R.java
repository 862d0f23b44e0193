package com.example.testwheel;

public final class R {
    private R() {}

    public static final class drawable {
        public static int cryptex = 2131165315;
        public static int cryptex_right = 2131165316;
        public static int cryptex_right_part1 = 2131165317;
        public static int cryptex_right_part2 = 2131165318;
        public static int cryptex_shadow = 2131165319;
        public static int cryptex_shadow_bg = 2131165320;
        public static int slot_elem = 2131165451;

        private drawable() {}
    }

    public static final class id {
        public static int cryptex_right = 2131230815;
        public static int cryptex_right_part1 = 2131230816;

        public static int label = 2131230876;
        public static int passw_1 = 2131230909;
        public static int passw_2 = 2131230910;
        public static int passw_3 = 2131230911;
        public static int passw_4 = 2131230912;
        public static int passw_5 = 2131230913;
        public static int wheelContainer = 2131231020;

        private id() {}
    }


    public static final class layout {
        public static int cryptex_layout = 2131427363;
        public static int wheel_elem = 2131427385;

        private layout() {}
    }

    public static final class raw {
        public static int wheel_scroll = 2131492875;

        private raw() {}
    }

    public static final class style {
        public static int WheelTextStyle = 2131624214;

        private style() {}
    }
}
