package com.lorririx.smart.common.util;

/** Holds the name, label, path and type values that belong to an {@link InfoOwner}.
 * 
 *
 */
public class InfoHolder {

	private String name;
	private String label;
	private String path;

	private String type;

    /**
     * Fixed at construction; the setters are package-private, so only this package fills the
     * values.
     */
    final InfoOwner owner;

    public InfoHolder(InfoOwner owner) {
        this.owner = owner;
    }

    final void setName(String name) {
        this.name = name;
    }

   final void setLabel(String label) {
        this.label = label;
    }

	public String getPath() {
		return path;
	}

    final void setPath(String path) {
        this.path = path;
    }

    final void setType(String type) {
        this.type = type;
    }

}
