// Stand-in for Unity's engine: prints each message Unity would get.
package com.unity3d.player;

public class UnityPlayer
{
    public static void UnitySendMessage(String _gameObject, String _method, String _message)
    {
        // Prints the message, whereas Unity calls _method on the GameObject named _gameObject.
        System.out.println(_gameObject + " " + _method + " " + _message);
    }
}
