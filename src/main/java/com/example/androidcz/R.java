package com.example.androidcz;

/**
 * Všechna ID zdrojů definovaná v projektu.
 *
 * <p>
 * Obsahuje odkazy ve tvaru {@code <type>.<name>} pro každý ze zdrojů
 * v adresáři <strong>res/</strong>.
 * </p>
 *
 * <p class="note">Tato třída je automaticky generována a nemá být
 * upravována. Nepřidávejte do této třídy žádný vlastní kód.</p>
 */
public final class R {
    private R() {
    }
    public static final class color {
        private color() {
        }
        /**
         * Černý Prostředek
         */
        public static int black=0x7f040002;
        /**
         * ID barvy Prostředku
         */
        public static int ic_launcher_background = 0x7f040010;
        /**
         * ID barvy Prostředku
         */
        public static int purple_200=0x7f040013;
        /**
         * ID barvy Prostředku
         */
        public static int purple_500=0x7f040014;
        /**
         * ID barvy Prostředku
         */
        public static int purple_700=0x7f040015;
        /**
         * ID barvy Prostředku
         */
        public static int teal_200=0x7f040016;
        /**
         * ID barvy Prostředku
         */
        public static int teal_700=0x7f040017;
        /**
         * Bílý Prostředek
         */
        public static int white=0x7f04001a;
    }
    public static final class drawable {
        private drawable() {
        }
        public static int ic_launcher_background=0x7f06001c;
        public static int ic_launcher_foreground=0x7f06001d;
    }
    public static final class mipmap {
        private mipmap() {
        }
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_foreground = 0x7f0a0001;
        public static int ic_launcher_round = 0x7f0a0002;
    }
    public static final class string {
        private string() {
        }
        public static int app_name = 0x7f0b0001;
    }
    public static final class style {
        private style() {
        }
        public static int Theme_AndroidCZ=0x7f0c000a;
    }
    public static final class xml {
        private xml() {
        }
        public static int backup_rules = 0x7f0e0000;
        public static int data_extraction_rules = 0x7f0e0001;
    }
}
