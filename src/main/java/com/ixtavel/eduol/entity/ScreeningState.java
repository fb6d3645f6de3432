/*
 * Identifies an entry by a number and a name and carries an Integer-to-Integer map. Equality and
 * hash code depend only on the number and the name, so the map is ignored in comparisons and when
 * the object is a hash key.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScreeningState implements Serializable {
	private static final long serialVersionUID = -5751178621271879128L;

	public ScreeningState() {
		super();
	}

    private int tid;

    private String tname;

    /**
     * Each instance starts with its own empty HashMap; setSecrenmap replaces it by reference.
     */
    Map<Integer,Integer> secrenmap=new HashMap<Integer, Integer>();
    
    

    public ScreeningState(int tid, String tname) {
		super();
		this.tid = tid;
		this.tname = tname;
	}

	@Override
    public boolean equals(Object obj) {
        ScreeningState screeningState =(ScreeningState) obj;
        // Both must match: (3, "x") equals (3, "x") whatever their maps hold.
        if(tid == screeningState.tid && tname.equals(screeningState.tname)) {
            return true;
        }else {
            return false;
        }
    }

    public Map<Integer, Integer> getSecrenmap() {
        return secrenmap;
    }

    public int getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    @Override
    public int hashCode() {
        // Hashes the text of tid joined with tname, so (3, "x") hashes as "3x". Equal objects give
        // equal strings; (1, "2x") and (12, "x") share a hash without being equal.
        return (tid+tname).hashCode();
    }

    public void setSecrenmap(Map<Integer, Integer> secrenmap) {
        this.secrenmap=secrenmap;
    }

    public void setTid(int tid) {
        this.tid=tid;
    }

    public void setTname(String tname) {
        this.tname=tname;
    }
}
