/*
 * Four signals for starting or stopping text input and for showing or hiding the keyboard.
 */
package unnamed;

public enum KeyboardEvent {
    StartInput, StopInput, ShowKeyboard, HideKeyboard
}
