/*
 * Checked exception that carries only a message; BaseRenderer.handleMessage declares it.
 */
package player;

/**
 * A renderer's failure.
 */
public class RendererException extends Exception {
  public RendererException(String message) {
    super(message);
  }
}
