package com.lw.a59wrong_s.widget.wheel;

/**
 * 滚动控件适配器接口
 */
public interface WheelAdapter {
	/**
	 * 项数
	 */
	int getItemsCount();
	
	/**
	 * Gets a view item 
	 * @param index 项索引
	 * @return item value
	 */
	String getItem(int index);

	/**
	 * 变长时项最大长度
	 * @return 项最大长度
	 */
	int getMaximumLength();
}
