/*
 * Keeps a text sticker's text, colour and font across a trip to the colour picker. The values are
 * final and set once in the constructor, so a colour change is carried by a new dialog built with
 * the five-argument constructor. onCreate seeds the text field's text and colour and the font
 * spinner from those values.
 */
package com.nordevo.tattoomyphoto.stickerview.Daiog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordevo.tattoomyphoto.EditActivity;
import com.nordevo.tattoomyphoto.R;

import java.util.Arrays;

/**
 * Asks for a text sticker's text, colour and font. The colour button hands the text and font to
 * AddText.selectcolor, which reopens this dialog with the colour picked; OK hands all three to
 * AddText.setTextview.
 */
public class AddTextDialog extends Dialog {
    /** EditActivity's default text colour. */
    private static final int DEFAULT_COLOR = 0xff4488cc;

    private final EditActivity.AddText addText;
    private final int color;
    private final String text;
    private final String font;

    /**
     * Form for a first open: the default colour and a null font, which onCreate turns into the
     * spinner's first entry.
     */
    public AddTextDialog(Context context, String text, EditActivity.AddText addText) {
        this(context, addText, DEFAULT_COLOR, text, null);
    }

    public AddTextDialog(Context context, EditActivity.AddText addText, int color, String text, String font) {
        super(context);
        this.addText = addText;
        this.color = color;
        this.text = text;
        this.font = font;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Text");
        setContentView(R.layout.dialog_add_text);
        final EditText etText = findViewById(R.id.etText);
        final Spinner spFont = findViewById(R.id.spFont);
        etText.setText(text);
        etText.setTextColor(color);
        String[] fonts = getContext().getResources().getStringArray(R.array.fonts);
        // indexOf gives -1 when the font is null or not among the fonts resource, and Math.max
        // turns that into 0. Example: with "serif" at index 1 the spinner shows entry 1; with a
        // null font it shows entry 0.
        spFont.setSelection(Math.max(0, Arrays.asList(fonts).indexOf(font)));

        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes first; selectcolor receives the current text and font so that
                // the dialog it reopens can restore them next to the new colour.
                dismiss();
                addText.selectcolor(etText.getText().toString(), spFont.getSelectedItem().toString());
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etText.getText().toString();
                // Text that is only spaces counts as empty: the toast shows, the dialog stays open
                // and setTextview is not called.
                if (value.trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // EditActivity gives each text sticker its own view id, so none is handed on.
                addText.setTextview(value, color, spFont.getSelectedItem().toString(), null);
                // The dialog closes only after the sticker has been handed on; the empty case
                // above returns before this.
                dismiss();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
