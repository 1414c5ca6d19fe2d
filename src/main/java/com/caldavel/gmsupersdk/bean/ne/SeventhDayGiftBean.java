/*
 * Nested bean types with no fields or methods.
 */
package com.caldavel.gmsupersdk.bean.ne;

public class SeventhDayGiftBean {
    public static class MenuInfoBean {
        public static class ListBean {
        }
    }
}
