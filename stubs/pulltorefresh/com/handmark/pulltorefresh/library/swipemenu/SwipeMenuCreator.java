// Stand-in for the handmark swipemenu's SwipeMenuCreator: fills the menu of a list row.
package com.handmark.pulltorefresh.library.swipemenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
