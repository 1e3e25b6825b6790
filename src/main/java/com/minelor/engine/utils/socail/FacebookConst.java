package com.minelor.engine.utils.socail;

public interface FacebookConst {

	/** Keys of a shared link: the parameters of a post to the user's feed. */
	String FB_STR_TITLE = "name";
	String FB_STR_CAPTION = "caption";
	String FB_STR_DESCRIPTION = "description";
	String FB_STR_URL = "link";
	String FB_STR_IMAGE = "picture";

	/** The error given with each result handed to SoCailUtils.FB_HandleFacebookResult. */
	int FB_ERROR_NO_ERROR = 0;
	int FB_ERROR_USER_CANCELLED = 1;
	int FB_ERROR_FAILED = 2;
}
