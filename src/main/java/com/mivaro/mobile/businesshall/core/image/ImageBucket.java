/*
 * Groups images that share one directory, together with the bucket's display name and directory
 * path. ImageUtils.getImageBuckets fills it through addImage. getImages returns the live list, so
 * callers that modify that list change the bucket.
 */
package com.mivaro.mobile.businesshall.core.image;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一目录下的图片集合
 */
 public final class ImageBucket {
     /** 图片列表      */
     private List<Image> images = new ArrayList<Image>();
     /** bucket名字     */
     private String name;
     /** bucket路径      */
     private String path;
     
     public ImageBucket()
     {
         
     }

     /**
      * Copies the name, the path and the image references into this bucket's own list, so the two
      * buckets share Image objects but not the list. A null argument leaves an empty bucket.
      */
     public ImageBucket(ImageBucket other)
     {
         if( other != null  && other instanceof ImageBucket)
         {
             this.name = other.name;
             this.path = other.path;
             this.images.clear();
             this.images.addAll(other.images);
         }
     }
     
     public final String getName() {
         return name;
     }

     public final void addImage( Image image) {
         images.add(image);
     }
     
     public final void setName( final String name) {
         this.name=name;
     }
     
     public final List<Image> getImages() {
         return images;
     }
     
     public final void setPath(final String path) {
         this.path =path;
     }
     
     /**
      * @return true if name, path and images are equal, otherwise the result of Object.equals
      */ 
     @Override
     public final boolean equals(Object other) {
         // Equal only when name, path and image lists all match. A null name or path on the other
         // bucket throws, and the result then falls back to identity.
         try {
             if (other instanceof ImageBucket) {
                 ImageBucket object = (ImageBucket) other;
                 if (object != null && object.name.equals(this.name) &&object.path.equals(this.path)&&object.images.equals(this.images)) {
                     return true;
                 }
             }
         } catch (Exception e) {
             //rising RuntimeException or other exception 
             return super.equals(other);
         }
         return super.equals(other);
     }
     
     @Override
     public final String toString() {
         return "Bucket [name=" + name + ", path=" + path + ", images="+images+"]";
     }
 }
