/*
 * Keeps the ordered list of open pages, at most one record per page name. Each record holds its
 * creation time on the uptime clock and a flag for whether it was paused by the app going to the
 * background.
 */
package com.garlavo.android.tracking.qos;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

class PageManager {

    private List<Page> pages;


    PageManager() {
        pages = new ArrayList<>();
    }


    public Page get(int position) {
        return pages.get(position);
    }

    /**
     * A page whose name is already listed is not added, so the first record and its start time are
     * kept.
     */
    public void addPage(Page page) {
        if (!contains(page)) {
            pages.add(page);
        }
    }

    /**
     * Removes and returns the first record with that name, or returns null if there is none.
     */
    public Page removePage(String page) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).name.equals(page)) {
                return pages.remove(i);
            }
        }
        return null;
    }

    public int size() {
        return pages.size();
    }

    public boolean contains(Page page) {
        if (pages.contains(page))
            return true;
        for (Page p : pages) {
            if (p.name.equals(page.name))
                return true;
        }
        return false;
    }

    public static class Page {

        public final String name;
        public final String category;
        private long pageTime;
        private boolean isBackground = false;

        public Page(String name, String category) {
            this.name = name;
            this.category = category;
            this.pageTime = SystemClock.uptimeMillis();
        }

        public void setBackground(boolean state) {
            this.isBackground = state;
        }

        public boolean isBackground() {
            return isBackground;
        }

        /**
         * Whole seconds since creation, truncated, e.g. 2999 ms gives 2. uptimeMillis does not
         * advance while the device is in deep sleep.
         */
        public long getPageDuration() {
            return (SystemClock.uptimeMillis() - pageTime) / 1000;
        }

        /**
         * Pages are equal when their names match, which lets pages.contains find a duplicate name.
         */
        @Override
        public boolean equals(Object object) {
            if (object != null && object instanceof Page) {
                return this.name.equals(((Page) object).name);
            } else {
                return super.equals(object);
            }
        }

        @Override
        public String toString() {
            return name + " [" + pageTime + "]";
        }
    }

}
