/*
 * A directed link from an EdgeSource to an EdgeTarget that is either strong or weak; toString
 * writes strong as "->" and weak as "+>".
 */
package com.melsavik.ui;

public final class Edge {

	public final EdgeSource source;

	public final EdgeTarget target;

	public boolean strong = true; // By default all edges are strong

	public Edge(EdgeSource source, EdgeTarget target) {
		this.source = source;
		this.target = target;
	}


	@Override
	public final String toString() {
	    return this.source + " " + (strong ? "->" : "+>") + " " + this.target;
    }
}
