// Stand-in for the maker's text editor library (ui-text-editor): the type of the sensitive-word
// check an app hands to the editor. There is no sensitive-word service here, so it has no members.
package com.nd.module_texteditor.framework.censor.action;

public interface ICensorActionDelegate {
}
