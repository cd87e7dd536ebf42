/*
 * Inherits every InformationItem field and adds only content; it is Serializable through both its
 * parent and its own declaration.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A special topic (title, time, text and logo in imageUrl), or one of the articles it gathers
 * (shown in the news rows, so it is an information item).
 */
public class SpecialTopic extends InformationItem implements Serializable {
	public String content;
}
