package com.lorririx.smart.core;

/** Frame timing list of the codec engine; the engine keeps only the field. */
class ListTime {
}
