package com.syrifen.stickerview;

public final class R {

    private R() {
    }


    public static final class layout {

        public static final int selection_wrraper = 2131427423;

        private layout() {
        }

    }

    public static final class id {

        public static final int button_front = 2131230779;

        public static final int button_remove = 2131230781;

        public static final int button_zoomtext = 2131230782;

        public static final int inner_layout = 2131230898;

        private id() {
        }

    }

    public static final class string {

        public static final int app_name = 2131558471;

        private string() {
        }

    }

    public static final class drawable {

        public static final int border = 2131165285;

        public static final int flip = 2131165307;

        public static final int layer = 2131165318;

        public static final int remove = 2131165475;

        public static final int zoominout = 2131165512;

        private drawable() {
        }

    }
}
