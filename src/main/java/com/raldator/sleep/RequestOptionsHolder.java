package com.raldator.sleep;

import com.bumptech.glide.request.RequestOptions;

public class RequestOptionsHolder extends RequestOptions {
}
