/*
 * Serializable record of one image, with fields named after MediaStore image columns such as
 * bucket_id, _data and date_added, plus selection state for the UI. The same type also stands for
 * an album: MediaImgDao.groupBuckets gives each album entry a son list holding that album's
 * images.
 */
package com.lw.a59wrong_s.utils.bucket;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaImg implements Serializable{
	/**
	 * Selection state kept beside the column fields; the copy constructor carries neither this nor
	 * selectedCount.
	 */
	private boolean isSelected = false;
	private int selectedCount = 0;

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Null for plain image entries; album entries built by groupBuckets always have a list.
	 */
	public ArrayList<MediaImg> getSon() {
		return son;
	}

	public void setSon(ArrayList<MediaImg> son) {
		this.son = son;
	}

	/**子相集合*/
	private ArrayList<MediaImg> son;
	public MediaImg() {
		super();
	}

	/**
	 * Copies the fifteen column fields but not the selection state or son, so the new object
	 * shares only field values with src.
	 */
	public MediaImg(MediaImg src) {
		this(
				src.getBucket_id(),
				src.getOrientation(),
				src.getDate_modified(),
				src.getWidth(), 
				src.getBucket_display_name(),
				src.getTitle(), 
				src.getHeight(), 
				src.getMime_type(),
				src.get_id(), 
				src.getDate_added(), 
				src.get_display_name(),
				src.get_size(), 
				src.getDatetaken(), 
				src.get_data(),
				src.getIs_hdr());
	}

	/**
	 * Arguments follow no column order; callers must pass them exactly in this sequence, as the
	 * copy constructor does.
	 */
	public MediaImg(String bucket_id, int orientation, int date_modified,
			int width, String bucket_display_name, String title, int height,
			String mime_type, int _id, int date_added, String _display_name,
			long _size, long datetaken, String _data, int is_hdr) {
		super();
		this.bucket_id = bucket_id;
		this.orientation = orientation;
		this.date_modified = date_modified;
		this.width = width;
		this.bucket_display_name = bucket_display_name;
		this.title = title;
		this.height = height;
		this.mime_type = mime_type;
		this._id = _id;
		this.date_added = date_added;
		this._display_name = _display_name;
		this._size = _size;
		this.datetaken = datetaken;
		this._data = _data;
		this.is_hdr = is_hdr;
	}

	public String getBucket_id() {
		return bucket_id;
	}

	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getDate_modified() {
		return date_modified;
	}

	public void setDate_modified(int date_modified) {
		this.date_modified = date_modified;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getBucket_display_name() {
		return bucket_display_name;
	}

	public void setBucket_display_name(String bucket_display_name) {
		this.bucket_display_name = bucket_display_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getMime_type() {
		return mime_type;
	}

	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getDate_added() {
		return date_added;
	}

	public void setDate_added(int date_added) {
		this.date_added = date_added;
	}

	public String get_display_name() {
		return _display_name;
	}

	public void set_display_name(String _display_name) {
		this._display_name = _display_name;
	}

	public long get_size() {
		return _size;
	}

	public void set_size(long _size) {
		this._size = _size;
	}

	public long getDatetaken() {
		return datetaken;
	}

	public void setDatetaken(long datetaken) {
		this.datetaken = datetaken;
	}

	public String get_data() {
		return _data;
	}

	public void set_data(String _data) {
		this._data = _data;
	}

	public int getIs_hdr() {
		return is_hdr;
	}

	public void setIs_hdr(int is_hdr) {
		this.is_hdr = is_hdr;
	}

	/** 相册Id */
	private String bucket_id;
	private int orientation;
	/** 修改时间 */
	private int date_modified;
	/** 原图宽 */
	private int width;
	/** 相册名称 */
	private String bucket_display_name;
	/** 图片名称 */
	private String title;
	/** 原图高 */
	private int height;
	/** 图片类型 */
	private String mime_type;
	private int _id;
	/** 添加时间 */
	private int date_added;
	/** 文件名 */
	private String _display_name;
	/** 图片大小,如230433byte */
	private long _size;
	/** 创建时间(ms) */
	private long datetaken;
	/** 图片路径 */
	private String _data;
	/** is-high-dynamic-range notice */
	private int is_hdr;
}
