package com.melsavik.ui;

public class EditableCharacter extends Token2{
    public static final String NULL_CHARACTER = Character.toString("\u0000".charAt(0));
    public final AccountInfo text;

    public EditableCharacter(EditableCharacter editableCharacter2) {
        super(TokenType.Character);
        this.text = new AccountInfo((byte)20);
        this.startIndex = editableCharacter2.startIndex;
        this.endIndex = editableCharacter2.endIndex;
        String editableText2 = editableCharacter2.text.takeString();
        this.text.reset();
        this.text.first = editableText2;
    }

    public EditableCharacter(){
        super(TokenType.Character);
        this.text = new AccountInfo((byte)20);
    }

    @Override
    public final void reset() {
        this.startIndex = -1;
        this.endIndex = -1;
        this.text.reset();
    }

    @Override
    public String toString() {
        return this.text.takeString();
    }
}
