package com.quarezo.app.foo;

/**
 * <p>Denotes a serialization exception. Instances are thrown during conversion of
 * raw data to JAVA object representation and vice versa.</p>
 */
public class SerializationException extends Exception {

   /**
    * Constructs a new Exception with null as its detail message. The cause is not initialized, and may subsequently be initialized by a call to Throwable.initCause(java.lang.Throwable).
    */
   public SerializationException() {
   }

   /**
    * Constructs a new Exception with the specified detail message. The cause is not initialized, and may subsequently be initialized by a call to Throwable.initCause(java.lang.Throwable).
    *
    * @param msg a description of the message
    */
   public SerializationException(String msg) {
           // The message is stored as the detail message.
           super(msg);
   }

   /**
    * Constructs a new Exception with the specified detail message and cause.
    * Note that the detail message associated with cause is not automatically
    * incorporated into this Exception's detail message.
    *
    * @param msg a description of the message
    * @param cause the cause
    */
   public SerializationException(String msg, Throwable cause) {
           // Keeps the cause for stack traces; the cause's message is not merged into msg.
           super(msg, cause);
   }

   /**
    * Constructs a new Exception with the specified cause and a detail
    * message of (cause==null ? null : cause.toString())
    * (which typically contains the class and detail message of cause).
    *
    * @param cause a reference to the cause - may be left not specified
    */
   public SerializationException(Throwable cause) {
           // The detail message becomes cause.toString(), or null when cause is null.
           super(cause);
   }

   /**
    * Fixed serial version, so serialized forms stay compatible as long as the fields are
    * unchanged.
    */
   private static final long serialVersionUID = 1L;

}
