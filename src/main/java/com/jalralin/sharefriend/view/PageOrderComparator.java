/*
 * Sorts ViewPagers.PageItem objects ascending by their int order field; arguments of any other
 * type fail the cast.
 */
package com.jalralin.sharefriend.view;

import java.util.Comparator;

final class PageOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ViewPagers.PageItem a = (ViewPagers.PageItem) first;
        ViewPagers.PageItem b = (ViewPagers.PageItem) second;
        return a.order - b.order;
    }
}
