package com.jalralin.sharefriend.view.banner;

/**
 * FlowIndicator Interface for custom IndicatorSlider
 * 
 */
public interface FlowIndicator {

	public void setViewFlow(ViewFlow view);

	/**
	 * Receives the page index, already reduced modulo the page count by ViewFlow.
	 */
	public void setCurrentPosition(int position);

}
