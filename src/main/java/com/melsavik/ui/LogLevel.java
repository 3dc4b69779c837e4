package com.melsavik.ui;

public  enum LogLevel {

    Verbose, Debug, Info, Warning, Error
}
