/*
 * Builds image URLs on the MetaDataManager.imageURL base, from fixed path segments or from string
 * resources formatted with a size and an image name. It also loads drawables through the
 * theme-aware API when the platform offers it. TYPE_CROP and TYPE_RESIZE choose between the crop
 * and resize resource templates; any other type falls back to resize.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;

public class ImageUtils {

    public static final int TYPE_CROP = 1;
    public static final int TYPE_RESIZE = 2;
    
    /**
     * Types 1 and 3 give the same path. Any type other than 0 to 3 returns an empty string.
     */
    public static String generateImageUrl(int imageSumType, String imageResUrl){
    	String result = "";
    	
    	switch (imageSumType) {
    	case 0:
    		result = MetaDataManager.imageURL + "images/ipad3/channel/" + imageResUrl;
    		break;
    	case 1:
    		result = MetaDataManager.imageURL + "images/hd/vod/details/" + imageResUrl;
    		break;
    	case 2:
    		result = MetaDataManager.imageURL + "images/hd/tv/details/" + imageResUrl;
    		break;
    	case 3:
    		result = MetaDataManager.imageURL + "images/hd/vod/details/" + imageResUrl;
    		break;
		}
		
		return result;
    }
    
    /**
     * Every branch builds the same URL, so imageSumType doesn't affect the result. The resource is
     * formatted with width, height and then the name, in that order.
     */
    public static String generateImageUrl(Context context, int imageSumType, int typeUrl, String imageResUrl, int width, int height){
    	String result = "";
    	
    	switch (imageSumType) {
    	case 1:
    		result = MetaDataManager.imageURL + context.getString(getImageType(typeUrl), width, height, imageResUrl);
    		break;
    	case 4:
    		result = MetaDataManager.imageURL + context.getString(getImageType(typeUrl), width, height, imageResUrl);
    		break;

		default:
			result = MetaDataManager.imageURL + context.getString(getImageType(typeUrl), width, height, imageResUrl);
			break;
		}
		
		return result;
    }
    
    public static Drawable getDrawable(Context context, int resId){
    	
    	// The themed overload exists from Lollipop on; older releases use the theme-less call.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
    		return context.getResources().getDrawable(resId, context.getTheme());
    	} else {
    		return context.getResources().getDrawable(resId);
    	}
    }
    
    /**
     * Formats only width and height, then appends %s, leaving a template that IconFetcher fills
     * with an image name through String.format.
     */
    public static String generatePreImageUrl(Context context, int typeUrl, int width, int height) {
    	return MetaDataManager.imageURL + 
    			context.getString(getImagePreType(typeUrl), width, height) + "%s";
    }
    
    /**
     * Any typeUrl other than TYPE_CROP resolves to the resize template.
     */
    public static int getImageType(int typeUrl){
    	int result = 0;
    	switch (typeUrl) {
		case TYPE_CROP:
			result = R.string.image_crop_url;
			break;
		case TYPE_RESIZE:
			result = R.string.image_resize_url;
			break;
		default:
			result = R.string.image_resize_url;
			break;
		}
    	
    	return result;
    }
    
    public static int getImagePreType(int typeUrl){
    	int result = 0;
    	switch (typeUrl) {
		case TYPE_CROP:
			result = R.string.image_crop_pre_url;
			break;
		case TYPE_RESIZE:
			result = R.string.image_resize_pre_url;
			break;
		default:
			result = R.string.image_resize_pre_url;
			break;
		}
    	
    	return result;
    }
    
}
