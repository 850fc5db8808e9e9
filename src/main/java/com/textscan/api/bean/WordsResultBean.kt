package com.textscan.api.bean

/** The recognized text of one page. */
class WordsResultBean(val words: String)
