package com.jalvirex.android.quotation.views.pulltorefresh;

public interface ILoadingLayout {
	
	public enum State {
        /**
         * Initial state
         */
        NONE,

        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh. This is to be one of initial state
         */
        RESET,

        /**
         * When the UI is in a state which means that the user is actively
         * pulling
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in a state which means that pulling has reached a
         * threshold where when released, list will refresh.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing and waiting for a response
         * from the content loader.
         */
        REFRESHING,

        /**
         * When the UI is currently loading, caused by a user scroll.
         *
         * @deprecated This is technically a state of PullToRefresh, not of the
         *             Loading layouts
         */
        @Deprecated
        LOADING,

        /**
         * Not documented like the other states. Callers get it only through setState and getState.
         */
        NO_MORE_DATA

    }
	
	void setState(State state);
	
	/**
	 * The scale passed in is the pull amount that the implementing layout reports progress with.
	 */
	void onPull(float scale);

	State getState();
	
	int getContentSize();
}
