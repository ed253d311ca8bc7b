// Stand-in for the maker's popup library (ui-universal-popup): the dialog button that was pressed.
package com.nd.module_popup.widget.dialog.button;

public class NDDialogButton {
}
