package com.dorrevik.android.base.adapter;

/**
 * Sectionizer，参考分割的时候使用，完成section的title
 */
public interface Sectionizer<T> {
	/**
	 * 按照section对item进行分类，返回某个item所属的section的title
	 * 
	 * @return 该item所属的section的title
	 */
    String getSectionTitleForItem(T instance);
}
