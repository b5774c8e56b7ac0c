/*
 * Registers itself for sms connections and checks the number both when a connection opens and when
 * a message is sent.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Stand-in for the handset's SMS service: microemu-jsr-120's sms connection is empty. MicroEmulator
 * loads this with --impl SmsService; Connector.open("sms://NUMBER") then gives a connection that
 * makes text messages and, on send, prints the number and the text on standard output. An address
 * that is not a phone number throws IOException.
 */
public final class SmsService extends ConnectorAdapter implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return new SmsConnection(number(name));
    }

    static String number(String address) throws IOException {
        String number = address.startsWith("sms://") ? address.substring(6) : address;
        if (number.length() == 0) {
            throw new IOException("no phone number in " + address);
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if ((c < '0' || c > '9') && !(i == 0 && c == '+')) {
                throw new IOException("not a phone number: " + address);
            }
        }
        return number;
    }
}

final class SmsConnection implements MessageConnection {
    private final String number;

    SmsConnection(String number) {
        this.number = number;
    }

    public Message newMessage(String type) {
        return newMessage(type, "sms://" + number);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        SmsText message = new SmsText();
        message.setAddress(address);
        return message;
    }

    /**
     * Always 1 here, whatever the text length, while JSR 120 counts the segments a message would
     * need.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * JSR 120's receive blocks for an incoming message; this one throws at once.
     */
    public Message receive() throws IOException {
        throw new IOException("this stand-in only sends");
    }

    public void send(Message message) throws IOException {
        String to = SmsService.number(message.getAddress());
        System.out.println("SMS to " + to + ": " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }
}

final class SmsText implements TextMessage {
    private String address;
    private String text;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getTimestamp() {
        return null;
    }

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }
}
