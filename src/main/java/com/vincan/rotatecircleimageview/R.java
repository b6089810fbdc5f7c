package com.vincan.rotatecircleimageview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int rciv_border_colors = 0x7f0302ce;
        public static final int rciv_border_overlay = 0x7f0302cf;
        public static final int rciv_border_padding = 0x7f0302d0;
        public static final int rciv_border_rotate_duration = 0x7f0302d1;
        public static final int rciv_border_style = 0x7f0302d2;
        public static final int rciv_border_track_duration = 0x7f0302d3;
        public static final int rciv_border_track_end_color = 0x7f0302d4;
        public static final int rciv_border_track_start_color = 0x7f0302d5;
        public static final int rciv_border_width = 0x7f0302d6;
        public static final int rciv_circle_background_color = 0x7f0302d7;
        private attr() {}
    }

    public static final class id {
        public static final int rotate = 0x7f0801b1;
        public static final int still = 0x7f0801ff;
        private id() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f001f;
        private string() {}
    }

    public static final class styleable {
        public static final int[] RotateCircleImageView = {
            0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d1,
            0x7f0302d2, 0x7f0302d3, 0x7f0302d4, 0x7f0302d5,
            0x7f0302d6, 0x7f0302d7
        };
        public static final int RotateCircleImageView_rciv_border_colors = 0;
        public static final int RotateCircleImageView_rciv_border_overlay = 1;
        public static final int RotateCircleImageView_rciv_border_padding = 2;
        public static final int RotateCircleImageView_rciv_border_rotate_duration = 3;
        public static final int RotateCircleImageView_rciv_border_style = 4;
        public static final int RotateCircleImageView_rciv_border_track_duration = 5;
        public static final int RotateCircleImageView_rciv_border_track_end_color = 6;
        public static final int RotateCircleImageView_rciv_border_track_start_color = 7;
        public static final int RotateCircleImageView_rciv_border_width = 8;
        public static final int RotateCircleImageView_rciv_circle_background_color = 9;
        private styleable() {}
    }
}
