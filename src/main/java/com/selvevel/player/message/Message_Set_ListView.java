/*
 * Carries a single operation string; the no-argument constructor leaves it null until setOperation
 * assigns one.
 */
package com.selvevel.player.message;

public class Message_Set_ListView {
	
	public Message_Set_ListView(String op) {
		operation = op;
	}
	public Message_Set_ListView(){}
	
	
	private String operation;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
	

}
