#!/usr/bin/env bash
# 启动两个替身（stand-ins）：MongoDB（MongoStub，127.0.0.1:27017）与企业微信 API（WeChatStub）。
# 企业微信替身的配置以 -D 传入，例如：bash stubs/start.sh -Dwechat.port=9090 -Dwechat.agentid=1000002
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -DexcludeArtifactIds=logback-classic,logback-core -Dmdep.outputFile=target/stubs.classpath
classpath="target/test-classes:$(cat target/stubs.classpath)"
trap 'kill 0' EXIT
java -cp "$classpath" stubs.MongoStub &
java -cp "$classpath" "$@" stubs.WeChatStub
