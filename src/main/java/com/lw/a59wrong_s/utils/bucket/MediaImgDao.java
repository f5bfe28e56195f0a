/*
 * Loads every external image from MediaStore, newest first by date_added, and filters each one
 * through a ChooseImgPolicy. It returns either a flat list or one album entry per bucket_id, each
 * holding its kept images in son. The default policy drops GIFs, while ChoosePngJpgImgPolicy keeps
 * only JPEG and PNG.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.ContentResolver;
import android.provider.MediaStore;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MediaImgDao {
	/**
	 * Defaults to grouping by album with the GIF-dropping policy.
	 */
	public static ArrayList<MediaImg> findAll(ContentResolver mContentResolver) {
		return findAll(mContentResolver, true);
	}
	public static ArrayList<MediaImg> findAll(ContentResolver mContentResolver,boolean findBucket) {
		return findAll(mContentResolver, findBucket, new DefaultChooseImgPolicy());
	}
	public static ArrayList<MediaImg> findAll(ContentResolver mContentResolver,boolean groupBucket,ChooseImgPolicy policy) {
		// A null policy falls back to the default, so GIFs are still dropped.
		if(policy == null){
			policy = new DefaultChooseImgPolicy();
		}
		// 查询时间由近到远
		ArrayList<MediaImg> data = ContentResolverUtils
				.getUriData(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,// 获取Images
						"date_added DESC",
						mContentResolver,
						new TypeToken<ArrayList<MediaImg>>() {
						});
		// A null query result is treated as no images, so callers always get a list.
		if(data == null){
			data = new ArrayList<MediaImg>();
		}
		ArrayList<MediaImg> returnData = null;
		if(!groupBucket){
			returnData = new ArrayList<MediaImg>();
			Iterator<MediaImg> it = data.iterator();
			MediaImg img;
			while(it.hasNext()){
				img = it.next();
				if(policy != null && policy.ignoreImg(img)){
					continue;
				}
				returnData.add(img);
			}
		}else{
			// Filtering happens inside groupBuckets, so ignored images never create or join an
			// album.
			returnData = groupBuckets(data, policy);
		}
		return returnData;
	}
	
	/**把图片按文件夹分类*/
	public static ArrayList<MediaImg> groupBuckets(ArrayList<MediaImg> data,ChooseImgPolicy policy){
		ArrayList<MediaImg> returnData = new ArrayList<MediaImg>();
		if(data == null){
			return returnData;
		}
		/**按相册Id记录的相册*/
		HashMap<String, MediaImg> owners = new HashMap<String, MediaImg>();
		MediaImg owner;
		Iterator<MediaImg> it = data.iterator();
		while(it.hasNext()){
			MediaImg img = it.next();
			if(policy != null && policy.ignoreImg(img)){
				continue;
			}
			if(owners.containsKey(img.getBucket_id())){
				owner = owners.get(img.getBucket_id());
				if(owner.getSon() == null){
					owner.setSon(new ArrayList<MediaImg>());
				}
				owner.getSon().add(img);
			}else{
				// The album entry is a copy, so its son list does not make the image contain
				// itself.
				owner = new MediaImg(img);
				owner.setSon(new ArrayList<MediaImg>());
				owner.getSon().add(img);
				owners.put(img.getBucket_id(), owner);
				returnData.add(owner);
			}
		}
		return returnData;
	}
	
	
	private static boolean allowImg(MediaImg img){
		return true;
	}
	
	
	/*************************************************************************
	 * 选择图片的策略
	 */
	public static interface ChooseImgPolicy{
		/**true-忽略,false-允许*/
		public boolean ignoreImg(MediaImg img);
	}
	/**去掉Gif图即可*/
	public static class DefaultChooseImgPolicy implements ChooseImgPolicy{
		@Override
		public boolean ignoreImg(MediaImg img) {
			// Null images are ignored along with GIFs, and the MIME check ignores case.
			if(img ==null || "image/gif".equalsIgnoreCase(img.getMime_type())){
				return true;
			}
			return false;
		}
	}
	/**只允许jpeg和png图*/
	public static class ChoosePngJpgImgPolicy implements ChooseImgPolicy{
		@Override
		public boolean ignoreImg(MediaImg img) {
			// Anything null or of any other MIME type is ignored.
			if(img !=null){
				if("image/jpeg".equalsIgnoreCase(img.getMime_type())){
					return false;
				}
				if("image/png".equalsIgnoreCase(img.getMime_type())){
					return false;
				}
			}
			return true;
		}
		
	}
	
}
