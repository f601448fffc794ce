package arc.util;

/**ent: Register InputMode objects with a surface. */
public interface MouseSurface {
  /**ent: Set determines how mouse clicks are going to be interpreted. The
   *     previous mode is replaced. */
  public void setInputMode(InputMode mode);
  
  /**ent: Push determines how mouse clicks are going to be interpreted
   *     but remembers the mode that was there previously.
   */
  public void pushInputMode(InputMode mode);
  
  /**ent: Pop the stack back to the InputMode previous to the current one.
   * Handle mismatched pushes and pops properly. */
  public InputMode popInputMode();
  
  /**ent: Return the inputMode that is currently being used. */
  public InputMode getInputMode();
}
