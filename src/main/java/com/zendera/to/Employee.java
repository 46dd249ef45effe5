/*
 * Holds one list entry: a bitmap, a name, a description, a link and an install text, all set by
 * the constructor. Afterwards only the link and the install text can be changed.
 */
package com.zendera.to;

import android.graphics.Bitmap;

public class Employee
{
    private Bitmap bmp;
    private String name,install;
    private String desc,LINK;
    
    /**
     * The third argument, k, becomes the description that getDesc returns.
     */
    public Employee(Bitmap b, String n,String k,String LINK,String install)
    {
        bmp  = b;
        name = n;
        desc = k;
        this.LINK = LINK;
        setInstall(install);
    }
    
    public Bitmap getBitmap()
    {
        return bmp;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}
}
