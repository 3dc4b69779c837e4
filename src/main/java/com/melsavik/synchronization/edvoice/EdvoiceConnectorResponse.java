/*
 * Holds the lists of students and parents returned by the Edvoice connector; the getters return
 * raw ArrayList types.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.Student;

import java.util.ArrayList;

public class EdvoiceConnectorResponse {

	private ArrayList<Student> students;
	private ArrayList<Student> parents;

	public final ArrayList getParents() {
		return parents;
	}

	public final ArrayList getStudents() {
		return students;
	}

}
