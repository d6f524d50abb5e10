package com.hj.hjgamesdk.util;

import java.io.IOException;

/**
 * when something wrong with the content's format
 *
 */
public class CEFormatException extends IOException {
    public CEFormatException(String detailMessage)
    {
        super(detailMessage);
    }
}
