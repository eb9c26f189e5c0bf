/*
 * Serializable category data like NLSCategory, with a paging object added alongside the program
 * list. It has only getters and no setters, and its subcategories are NLSCategory items, so each
 * child lacks paging of its own.
 */
package com.garlavo.services.bean;

import java.io.Serializable;
import java.util.List;

public class NLSCategoryPrograms implements Serializable {
	/**
	 * A separate fixed id from NLSCategory, because the two are distinct serialized classes.
	 */
	private static final long serialVersionUID = -4453978652143701923L;

	private String id;
	private String seoName;
	private String name;
	private String description;
	private String releaseDate;
	private String style;
	private String programCode;
	private boolean isLeaf;
	private boolean isShow;
	private boolean playReverse;
	private List<NLSProgram> programs;
	/**
	 * Entries are NLSCategory, so the deeper levels carry no paging.
	 */
	private List<NLSCategory> subCategories;
	private String image;
	/**
	 * Only this field sets the class apart from NLSCategory.
	 */
	private NLSProgramPaging paging;

	public NLSProgramPaging getPaging() {
		return paging;
	}

	public String getId() {
		return id;
	}

	public String getSeoName() {
		return seoName;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getStyle() {
		return style;
	}

	public String getProgramCode() {
		return programCode;
	}

	public boolean isLeaf() {
		return isLeaf;
	}

	public boolean isShow() {
		return isShow;
	}

	public String getImage() {
        return image;
    }

	public boolean isPlayReverse() {
		return playReverse;
	}

	public List<NLSCategory> getSubCategories() {
		return subCategories;
	}

	public List<NLSProgram> getPrograms() {
		return programs;
	}

	@Override
	public String toString() {
		// Prints neither paging nor a class name of its own, so in logs it looks the same as an
		// NLSCategory.
		return "NLSCategory{" +
				"id='" + id + '\'' +
				", seoName='" + seoName + '\'' +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", releaseDate='" + releaseDate + '\'' +
				", style='" + style + '\'' +
				", programCode='" + programCode + '\'' +
				", isLeaf=" + isLeaf +
				", isShow=" + isShow +
				", playReverse=" + playReverse +
				", programs=" + programs +
				", subCategories=" + subCategories +
                ", image=" + image +
				'}';
	}
}
