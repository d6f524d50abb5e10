package com.hj.hjgamesdk.util;

import java.io.IOException;

/*
 * thrown when a stream is exhausted
 */
public class CEStreamExhausted extends IOException {

}
