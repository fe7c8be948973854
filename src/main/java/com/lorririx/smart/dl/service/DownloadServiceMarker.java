package com.lorririx.smart.dl.service;

/**
 * @Description 标识service类
 */
public interface DownloadServiceMarker {

}
