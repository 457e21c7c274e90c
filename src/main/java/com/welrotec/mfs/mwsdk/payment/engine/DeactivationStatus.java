/*
 * Pairs a DeactivationStatusCode with a message; the constructor stores both and the getters
 * return them while advancing static step counters shared by all instances.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

public class DeactivationStatus
{
// Obfuscation counters; they only steer the guard branches that throw on purpose.
private static int stepTrace =1; 
private static int stepCounter;
  private String message;
  private DeactivationStatusCode statusCode;

  public DeactivationStatus(DeactivationStatusCode statusCode, String message)
  {
    this.message = message;
    this.statusCode = statusCode;
  }

  public String getMessage()
  {
    int stepLocal = stepCounter;
// (a|3)+(a&3) equals a+3; with stepCounter at its default 0 the sum 3 is odd, so the else branch
// returns the message directly.
stepTrace = ((stepLocal |3)+(stepLocal & 3))%128;
if(((stepLocal |3)+(stepLocal & 3))%2 == 0){
    String y = this.message;
    Object object = null;
    try
    {
      int x = ((Object [])object).length;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
    return y;  
}
else
{
    return this.message;
}
  }

  public DeactivationStatusCode getSdkStatusCode()
  {
    int stepLocal = stepCounter;
// With stepCounter 0, 0+98-1 is 97, odd, so the else branch returns statusCode directly.
stepTrace = ((stepLocal + 98)-1)%128;
if(((stepLocal + 98)-1)%2 == 0){
    DeactivationStatusCode y = this.statusCode;
    Object object = null;
    try
    {
      object.hashCode();
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
    return y;  
}
else
{
    return this.statusCode;
}
  }
}
