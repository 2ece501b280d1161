/*
 * Wraps a Bitmap so it can be passed around and read back through getBitmap.
 */
package com.selvevel.player.util;

import android.graphics.Bitmap;

public class LoadedImage { 
    Bitmap mbitmap;
    
     public LoadedImage(Bitmap bitmap) {   
         mbitmap = bitmap;
 }     
       
     public Bitmap getBitmap() {      
         return mbitmap;  
 }  


}
