package com.ss.android.applog;

public final class R {
    
    private R() {
    }
    
    public static final class string {
        
        public static final int app_name = 2131558443;
        public static final int hours_ago = 2131558502;
        public static final int just_now = 2131558508;
        public static final int minutes_ago = 2131558522;
        
        private string() {
        }
    }
}
