/*
 * Navigation entry read from a string type code and a prefixed name or link. getNavigationType
 * turns these into an int kind, and the query and display helpers strip the matching prefix.
 */
package com.garlavo.services.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class NLSNavigation implements Serializable {
	/**
	 * Results of getNavigationType. They are not the same numbers as the type strings, so "0" maps
	 * to CATEGORY (6).
	 */
	public static final int OTHER = -1;
	public static final int LINK = 0;
	public static final int DL = 1;
	public static final int SOLR_GAME = 2;
	public static final int SOLR_PROGRAM = 3;
	public static final int SOLR_CATEGORY = 4;
	public static final int CHANNELS = 5;
	public static final int CATEGORY = 6;

	private static final long serialVersionUID = -8612280892484738336L;

	private String type;
	private String typeId;
	private String name;
	private String link;
	private NLSCategory category;
	private List<NLSProgram> programs;
	private List<NLSGame> games;

	public String getType() {
		return type;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public NLSCategory getCategory() {
		return category;
	}

	public List<NLSProgram> getPrograms() {
		return programs;
	}

	public List<NLSGame> getGames() {
		return games;
	}

	public String getSolrQuery() {
		switch (getNavigationType()) {
			case SOLR_GAME:
				// Example: link "game:abc" gives "abc". Other kinds return null.
				return link.substring("game:".length());
			case SOLR_PROGRAM:
				return link.substring("program:".length());
			case SOLR_CATEGORY:
				return link.substring("category:".length());
			default:
				return null;
		}
	}

	public String getDisplayName() {
		if (getNavigationType() == DL) {
			// Example: name "dl:News" gives "News".
			return name.substring("dl:".length());
		}
		else {
			return name;
		}
	}

	public int getNavigationType() {
		// Type "8" expects a non-null name, and type "7" expects a non-null link.
		if (TextUtils.equals("8", type)) {
			if (getName().startsWith("dl:")) {
				return DL;
			}
			else {
				return LINK;
			}
		}
		else if (TextUtils.equals("7", type)) {
			// A "7" link with none of these prefixes falls through to OTHER.
			if (getLink().startsWith("game:")) {
				return SOLR_GAME;
			}
			else if (getLink().startsWith("category:")) {
				return SOLR_CATEGORY;
			}
			else if (getLink().startsWith("program:")) {
				return SOLR_PROGRAM;
			}
		}
		else if (TextUtils.equals("13", type)) {
			return CHANNELS;
		}
		else if (TextUtils.equals("0", type)) {
			return CATEGORY;
		}

		return OTHER;
	}

	@Override
	public String toString() {
		return "NLSNavigation{" +
				"type='" + type + '\'' +
				", typeId='" + typeId + '\'' +
				", name='" + name + '\'' +
				", link='" + link + '\'' +
				", category=" + category +
				", programs=" + programs +
				", games=" + games +
				'}';
	}
}
