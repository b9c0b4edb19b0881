/*
 * 替身（stand-in）：MongoDB。
 * 用 mongo-java-server 在内存中提供 MongoDB 服务，绑定 127.0.0.1:27017；进程结束后数据不保留。
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStub {
    public static void main(String[] args) {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", 27017);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
        System.out.println("MongoDB 替身已启动: 127.0.0.1:27017");
    }
}
