package com.ixtatra.gonghui.utils;

import java.util.List;

/**
 * 本类是作者分装的图片对象在相册的分类情况
 * 里面的属性就列出方便找到，想要可以自动获取
 * 
 */
public class ImageBucket {
	 /**
	  * Starts at zero and is never kept in step with imageList here, so it can differ from the
	  * list's size.
	  */
	 public int count = 0;  //这个分类下的图片数量
	 public String bucketName;//分类名称
	 public List<ImageItem> imageList;//图片数据
	}
