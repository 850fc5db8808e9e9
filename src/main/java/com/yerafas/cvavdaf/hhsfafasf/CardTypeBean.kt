package com.yerafas.cvavdaf.hhsfafasf

/** One card type of the card picker; [isSelected] marks the chosen one. */
class CardTypeBean(val name: String, var isSelected: Boolean)
